<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>表单关系</title>
</head>
<body>
<c:set var="r" value="${formRelation}"/>
<form name="f" action="${empty r ? 'formRelation/add.do' : 'formRelation/edit.do'}" onsubmit="return save(this)">
	<input type="hidden" name="id" value="${r.id}">
	<table class="form">
		<tr><td>虚拟表单ID</td><td><input name="virtualityFormId" value="${fn:escapeXml(empty r ? virtualityFormId : r.virtualityFormId)}" required></td></tr>
		<tr><td>实体表单ID</td><td><input name="entityFormId" value="${r.entityFormId}" required></td></tr>
		<tr><td>主表/明细</td><td><select name="isMainForm"><option value="1">主表</option>
			<option value="0" ${not empty r && r.isMainForm == 0 ? 'selected' : ''}>明细</option></select></td></tr>
		<tr><td>顺序</td><td><input name="position" value="${empty r ? 0 : r.position}"></td></tr>
	</table>
	<button>保存</button> <a href="formRelation/list.do">返回</a>
</form>
<script>
function done(msg) {
	alert(msg.msg);
	if (msg.isOk == 1) {
		location.href = 'formRelation/list.do?virtualityFormId=' + document.forms.f.virtualityFormId.value;
	}
}
function save(form) {
	if (form.id.value) {
		return submitForm(form, done);
	}
	ajaxPost('formRelation/exist.do', 'virtualityFormId=' + encodeURIComponent(form.virtualityFormId.value)
			+ '&entityFormId=' + encodeURIComponent(form.entityFormId.value), function(reply) {
		if (reply == 'ok') {
			submitForm(form, done);
		} else {
			alert('该表单关系已存在!');
		}
	});
	return false;
}
</script>
</body>
</html>
