<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>新增报表</title>
</head>
<body>
<form action="reportTable/add.do" method="post">
<table class="form">
	<tr><td>名称</td><td><input name="objname" required></td></tr>
	<tr><td>类型</td><td><%@ include file="typeSelect.jsp"%></td></tr>
	<tr><td><label><input type="radio" name="isFromFormInfo" value="0" checked> 表名</label></td><td><input name="tabName"></td></tr>
	<tr><td><label><input type="radio" name="isFromFormInfo" value="1"> 表单id</label></td><td><input name="formId"></td></tr>
</table>
<button>保存</button> <a href="reportTable/list.do">返回</a>
</form>
</body>
</html>
