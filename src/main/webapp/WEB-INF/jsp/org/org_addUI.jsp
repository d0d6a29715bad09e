<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>组织机构</title>
</head>
<body>
<form action="org/${empty org ? 'add' : 'edit'}.do" method="post" ${empty org ? 'onsubmit="return submitForm(this)"' : ''}>
	<c:if test="${not empty org}"><input type="hidden" name="id" value="${org.id}"></c:if>
	<input type="hidden" name="pid" value="${parent.id}">
	<table class="form">
		<tr><td>上级组织</td><td>${fn:escapeXml(parent.namepath)}</td></tr>
		<tr><td>名称</td><td><input name="objname" value="${fn:escapeXml(org.objname)}" required></td></tr>
		<c:if test="${not empty org}"><tr><td>路径</td><td>${fn:escapeXml(org.namepath)}</td></tr></c:if>
	</table>
	<button>保存</button>
</form>
<c:if test="${not empty org}">
<p>
	<a href="org/addUI.do?pid=${org.id}">新增下级组织</a>
	<a href="station/addUI.do?orgId=${org.id}">新增岗位</a>
	<button onclick="confirmPost('org/delete.do', 'id=${org.id}', function(msg) {alert(msg.msg); if (msg.isOk == 1) parent.location.href = 'org/tree.do';})">删除</button>
</p>
</c:if>
</body>
</html>
