<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>发起流程</title>
</head>
<body>
<p>已保存。</p>
<p><a href="export/list.do?pipeId=${fn:escapeXml(param.pipeId)}">返回</a></p>
</body>
</html>
