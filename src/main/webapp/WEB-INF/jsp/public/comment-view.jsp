<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<%@ taglib prefix="n" tagdir="/WEB-INF/tags"%>
<title>评论</title>
</head>
<body>
<form id="commentForm" action="comment/add.do" onsubmit="return submitForm(this, added)">
	<input type="hidden" name="objId" value="${fn:escapeXml(comment.objId)}">
	<input type="hidden" name="type" value="${fn:escapeXml(comment.type)}">
	<input type="hidden" name="pid">
	<input type="hidden" name="toUserId">
	<span id="replyTo"></span><br>
	<textarea name="content" rows="3" cols="60" required></textarea><br>
	<button>发表</button>
</form>
<n:comments list="${pageBean.recordList}"/>
<c:url var="pageUrl" value="comment/view.do"><c:param name="objId" value="${comment.objId}"/><c:param name="type" value="${comment.type}"/></c:url>
<%@ include file="/WEB-INF/jsp/common/paging.jsp"%>
<script>
function added(msg) {
	alert(msg.msg);
	if (msg.isOk == 1) {
		location.reload();
	}
}
function reply(id, user) {
	var f = document.getElementById('commentForm');
	f.pid.value = id;
	f.toUserId.value = user;
	document.getElementById('replyTo').textContent = '回复 ' + user + '：';
	f.content.focus();
}
</script>
</body>
</html>
