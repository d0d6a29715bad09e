<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>后台管理</title>
<style>
#menu{position:absolute;left:0;top:0;bottom:0;width:160px;background:#f4f4f8;border-right:1px solid #ccc;padding:10px;}
#menu a{display:block;padding:4px 0;}
#main{position:absolute;left:181px;top:0;right:0;bottom:0;width:calc(100% - 181px);height:100%;border:0;}
</style>
</head>
<body>
<div id="menu">
	<strong>后台管理</strong>
	<c:forEach items="${menuList}" var="m">
		<a href="${m.url}" target="main">${m.text}</a>
	</c:forEach>
	<hr><a href="logout">退出</a>
</div>
<iframe id="main" name="main"></iframe>
</body>
</html>
