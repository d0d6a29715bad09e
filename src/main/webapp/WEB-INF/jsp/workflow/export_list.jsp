<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>流转设置</title>
</head>
<body>
<c:set var="pipeId" value="${fn:escapeXml(export.pipeId)}"/>
<c:set var="nodeOptions"><c:forEach items="${nodeList}" var="n"><option value="${n.id}">${fn:escapeXml(n.objname)}</option></c:forEach></c:set>
<p><a href="workflowChart/addUI.do?pipeId=${pipeId}">流程图</a> | <a href="workflow/addUI.do?pipeId=${pipeId}">发起流程</a></p>
<form action="export/batchEdit.do" onsubmit="return saveExports(this)">
	<input type="hidden" name="pipeId" value="${pipeId}">
	<input type="hidden" name="delIds" id="delIds">
	<table class="list" id="exportTable">
		<tr><th>来源节点</th><th>目标节点</th><th>名称</th><th>排序</th><th><button type="button" onclick="addExport()">添加</button></th></tr>
		<c:forEach items="${pageBean.recordList}" var="e">
		<tr>
			<td><input type="hidden" name="id" value="${e.id}"><select name="fromNodeId" data-value="${e.fromNodeId}">${nodeOptions}</select></td>
			<td><select name="toNodeId" data-value="${e.toNodeId}">${nodeOptions}</select></td>
			<td><input name="objname" value="${fn:escapeXml(e.objname)}"></td>
			<td><input name="position" value="${e.position}" size="4"></td>
			<td><button type="button" onclick="removeExport(this)">删除</button></td>
		</tr>
		</c:forEach>
	</table>
	<template id="exportRow"><tr>
		<td><input type="hidden" name="id" value=""><select name="fromNodeId">${nodeOptions}</select></td>
		<td><select name="toNodeId">${nodeOptions}</select></td>
		<td><input name="objname"></td>
		<td><input name="position" value="0" size="4"></td>
		<td><button type="button" onclick="removeExport(this)">删除</button></td>
	</tr></template>
	<p><button type="submit">保存</button></p>
</form>
<c:set var="pageUrl" value="export/list.do?pipeId=${pipeId}"/>
<%@ include file="/WEB-INF/jsp/common/paging.jsp"%>
<script>
var removedIds = [];
document.querySelectorAll('select[data-value]').forEach(function(s) {
	s.value = s.getAttribute('data-value');
});
function addExport() {
	var t = document.getElementById('exportRow');
	document.getElementById('exportTable').tBodies[0].appendChild(t.content.cloneNode(true));
}
function removeExport(button) {
	var tr = button.closest('tr'), id = tr.querySelector('input[name="id"]').value;
	if (id) {
		removedIds.push(id);
	}
	tr.parentNode.removeChild(tr);
}
function saveExports(form) {
	document.getElementById('delIds').value = removedIds.join(',');
	return submitForm(form, function(msg) {
		showMsg(msg);
		location.reload();
	});
}
</script>
</body>
</html>
