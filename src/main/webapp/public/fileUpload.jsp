<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>上传</title>
<style>body{margin:0;}</style>
</head>
<body>
<input type="file" ${param.type == 'img' ? 'accept="image/*"' : ''} onchange="uploadFile(this)"> <span id="progress"></span>
<script>
var listenerId = '${fn:escapeXml(param.listenerId)}';
function uploadFile(file) {
	if (!file.files.length) {
		return;
	}
	var progress = document.getElementById('progress');
	var timer = setInterval(function() {
		ajaxGet('attach/status.do?listenerId=' + encodeURIComponent(listenerId), function(s) {
			if (timer && s && s.fileSize > 0) {
				progress.textContent = Math.round(s.bytesRead * 100 / s.fileSize) + '%';
			}
		});
	}, 300);
	var data = new FormData();
	data.append('file', file.files[0]);
	var xhr = new XMLHttpRequest();
	xhr.open('POST', 'attach/upload.do?listenerId=' + encodeURIComponent(listenerId));
	xhr.onload = function() {
		clearInterval(timer);
		timer = null;
		var msg = JSON.parse(xhr.responseText);
		progress.textContent = msg.isOk == 1 ? '上传完成' : msg.msg;
		if (msg.isOk != 1) {
			return;
		}
		var doc = parent.document;
		var input = doc.getElementById(listenerId);
		input.value = msg.id;
		var p = doc.createElement('p');
		p.id = msg.id + '_delete';
		p.innerHTML = '<a class="attachFile" href="javascript:void(0);"><span dataKey="' + msg.id
				+ '" tableName="attach" fieldName="objname" class="getFieldNameById"></span></a>'
				+ '<a href="javascript:void(0);" onclick="deleteAttach(\'' + msg.id + '\',\'' + input.name
				+ '\',this)" class="delete"></a>';
		p.querySelector('span').textContent = msg.msg;
		var div = doc.getElementById(listenerId + '_upload_div');
		div.innerHTML = '';
		div.appendChild(p);
		file.value = '';
	};
	xhr.send(data);
}
</script>
</body>
</html>
