<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>人员</title>
</head>
<body>
<form action="humres/${empty humres ? 'add' : 'edit'}.do" method="post" ${empty humres ? 'onsubmit="return submitForm(this)"' : ''}>
	<c:if test="${not empty humres}"><input type="hidden" name="id" value="${humres.id}"></c:if>
	<input type="hidden" name="stationId" value="${station.id}">
	<table class="form">
		<tr><td>岗位</td><td>${fn:escapeXml(station.objname)}</td></tr>
		<tr><td>姓名</td><td><input name="objname" value="${fn:escapeXml(humres.objname)}" required></td></tr>
	</table>
	<button>保存</button>
	<c:if test="${not empty humres}"><a href="humres/detail.do?id=${humres.id}">查看</a></c:if>
</form>
</body>
</html>
