<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>发起流程</title>
</head>
<body>
<form action="workflow/add.do" method="post">
	<input type="hidden" name="pipeId" value="${fn:escapeXml(param.pipeId)}">
	${viewHtml}
	<p><button type="submit">保存</button></p>
</form>
</body>
</html>
