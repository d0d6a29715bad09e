<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>${fn:escapeXml(formLayout.objname)}</title>
</head>
<body>
<h3>${fn:escapeXml(formLayout.objname)}</h3>
<div id="formDiv">${viewHtml}</div>
<p><a href="formLayout/editDataUI.do?id=${formLayout.id}&formDataId=${formDataId}">编辑</a></p>
</body>
</html>
