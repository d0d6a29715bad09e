<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>选择项</title>
</head>
<body>
<form action="refobj/${empty refobj.id ? 'add' : 'edit'}.do" onsubmit="return submitForm(this, function(m) { alert(m.msg); if (m.isOk == 1) location.href = 'refobj/list.do'; })">
<input type="hidden" name="id" value="${refobj.id}">
<table class="form">
	<tr><td>名称</td><td><input name="objname" value="${fn:escapeXml(refobj.objname)}" required></td></tr>
	<tr><td>标识</td><td><input name="idName" value="${fn:escapeXml(refobj.idName)}"></td></tr>
	<tr><td>表名</td><td><input name="tabName" value="${fn:escapeXml(refobj.tabName)}"></td></tr>
	<tr><td>id字段</td><td><input name="idField" value="${fn:escapeXml(refobj.idField)}"></td></tr>
	<tr><td>显示字段</td><td><input name="showField" value="${fn:escapeXml(refobj.showField)}"></td></tr>
	<tr><td>报表id</td><td><input name="reportTableId" value="${fn:escapeXml(refobj.reportTableId)}"></td></tr>
	<tr><td>选择页面</td><td><input name="refUrl" value="${fn:escapeXml(refobj.refUrl)}" size="50" placeholder="/refobj/selectList.do"></td></tr>
	<tr><td>多选</td><td><select name="multiSelect"><option value="0">否</option><option value="1"${refobj.multiSelect == 1 ? ' selected' : ''}>是</option></select></td></tr>
	<tr><td>类型</td><td><c:set var="typeValue" value="${refobj.typeId}"/><%@ include file="typeSelect.jsp"%></td></tr>
	<tr><td>排序</td><td><input name="position" value="${refobj.position}"></td></tr>
</table>
<button>保存</button> <a href="refobj/list.do">返回</a>
</form>
</body>
</html>
