<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>人员</title>
</head>
<body>
<table class="form">
	<tr><td>姓名</td><td>${fn:escapeXml(humres.objname)}</td></tr>
	<tr><td>岗位</td><td>${fn:escapeXml(station.objname)}</td></tr>
	<tr><td>组织</td><td>${fn:escapeXml(org.objname)}</td></tr>
</table>
<p>
	<a href="humres/editUI.do?id=${humres.id}">修改</a>
	<button onclick="confirmPost('humres/delete.do', 'ids=${humres.id}')">删除</button>
</p>
</body>
</html>
