<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>角色</title>
</head>
<body>
<form action="${empty role ? 'add' : 'edit'}.do" onsubmit="return submitForm(this, saved)">
	<c:if test="${not empty role}"><input type="hidden" name="id" value="${role.id}"></c:if>
	<table class="form">
		<tr><td>名称</td><td><input name="objname" value="${fn:escapeXml(role.objname)}" required></td></tr>
		<tr><td>类型</td><td><input name="typeId" value="${fn:escapeXml(role.typeId)}"></td></tr>
		<tr><td>排序</td><td><input name="position" value="${role.position}"></td></tr>
	</table>
	<button>保存</button> <a href="list.do">返回列表</a>
</form>
<script>
function saved(msg) {
	alert(msg.msg);
	if (msg.isOk == 1) {
		location.href = 'list.do';
	}
}
</script>
</body>
</html>
