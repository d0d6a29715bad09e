<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>${fn:escapeXml(formLayout.objname)}</title>
</head>
<body>
<h3>${fn:escapeXml(formLayout.objname)}</h3>
<div id="formDiv">${viewHtml}</div>
<p><button type="button" onclick="saveData()">保存</button>
<c:if test="${not empty formDataId}">
	<button type="button" onclick="confirmPost('formData/delete.do', 'formDataId=${formDataId}', deleted)">删除</button>
	<a href="formLayout/viewDataUI.do?id=${formLayout.id}&formDataId=${formDataId}">查看</a>
</c:if></p>
<script>
var layoutId = '${formLayout.id}', formDataId = '${formDataId}';
function saveData() {
	if (typeof beforeSubmitHandler == 'function') {
		beforeSubmitHandler();
	}
	var empty = [].filter.call(document.querySelectorAll('#formDiv .required'), function(el) {
		var input = /_span$/.test(el.id) ? document.getElementById(el.id.replace(/_span$/, '')) : el;
		return !input.value.trim();
	})[0];
	if (empty) {
		alert('请填写必填项!');
		empty.focus();
		return;
	}
	ajaxPost('formData/saveFormData.do', 'formLayoutId=' + layoutId + '&formDataId=' + formDataId + '&data='
			+ encodeURIComponent(getFormDataJson(layoutId)), function(msg) {
		alert(msg.msg);
		if (msg.isOk == 1) {
			location.href = 'formLayout/editDataUI.do?id=' + layoutId + '&formDataId=' + msg.id;
		}
	});
}
function deleted(msg) {
	alert(msg.msg);
	if (msg.isOk == 1) {
		location.href = 'formLayout/addDataUI.do?id=' + layoutId;
	}
}
</script>
</body>
</html>
