<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<c:set var="base" value="${param.base}"/>
<c:set var="node" value="${base == 'menu' ? menu : category}"/>
<title>${empty node ? '新增' : '修改'}</title>
</head>
<body>
<form action="${base}/${empty node ? 'add' : 'edit'}.do" method="post">
	<c:if test="${not empty node}"><input type="hidden" name="id" value="${node.id}"></c:if>
	<input type="hidden" name="pid" value="${parent.id}">
	<table class="form">
		<tr><td>上级</td><td>${fn:escapeXml(parent.objname)}</td></tr>
		<tr><td>名称</td><td><input name="objname" value="${fn:escapeXml(node.objname)}" required></td></tr>
		<c:if test="${base == 'menu'}">
		<tr><td>链接</td><td><input name="url" value="${fn:escapeXml(node.url)}"></td></tr>
		<tr><td>图标样式</td><td><input name="cls" value="${fn:escapeXml(node.cls)}"></td></tr>
		<tr><td>展开</td><td><input type="checkbox" name="isExpand" value="1" ${node.isExpand == 1 ? 'checked' : ''}></td></tr>
		</c:if>
		<tr><td>排序</td><td><input name="position" value="${node.position}"></td></tr>
	</table>
	<button>保存</button>
	<c:if test="${not empty node}">
	<a href="${base}/addUI.do?pid=${node.id}">新增下级</a>
	<button type="button" onclick="confirmPost('${base}/delete.do', 'id=${node.id}', deleted)">删除</button>
	</c:if>
</form>
<script>
function deleted(msg) {
	alert(msg.msg);
	if (msg.isOk == 1) {
		parent.location.href = '${base}/tree.do';
	}
}
</script>
</body>
</html>
