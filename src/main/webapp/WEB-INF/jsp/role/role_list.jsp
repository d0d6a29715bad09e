<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>角色管理</title>
</head>
<body>
<form action="list.do">
	名称 <input name="objname" value="${fn:escapeXml(role.objname)}">
	类型 <input name="typeId" value="${fn:escapeXml(role.typeId)}">
	<button>查询</button> <a href="addUI.do">新增</a>
</form>
<table class="list">
	<tr><th>名称</th><th>类型</th><th>排序</th><th>操作</th></tr>
	<c:forEach items="${pageBean.recordList}" var="r">
	<tr><td>${fn:escapeXml(r.objname)}</td><td>${fn:escapeXml(r.typeId)}</td><td>${r.position}</td><td><a href="editUI.do?id=${r.id}">修改</a></td></tr>
	</c:forEach>
</table>
<c:url var="pageUrl" value="list.do"><c:param name="objname" value="${role.objname}"/><c:param name="typeId" value="${role.typeId}"/></c:url>
<%@ include file="/WEB-INF/jsp/common/paging.jsp"%>
</body>
</html>
