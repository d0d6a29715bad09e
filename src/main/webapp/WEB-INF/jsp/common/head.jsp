<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<meta charset="UTF-8">
<base href="${pageContext.request.scheme}://${pageContext.request.serverName}:${pageContext.request.serverPort}${pageContext.request.contextPath}/">
<style>
body{font:13px "Microsoft YaHei",sans-serif;margin:10px;}
table.list,table.form{border-collapse:collapse;}
table.list td,table.list th,table.form td{border:1px solid #ccc;padding:3px 6px;}
table.list th{background:#eef;}
.tree ul{list-style:none;padding-left:16px;margin:0;}
.tree a{cursor:pointer;}
a.delete{margin-left:6px;}
a.delete:after{content:"删除";}
button.browser:after{content:"选择";}
</style>
<script src="js/navi.js"></script>
<script src="My97DatePicker/WdatePicker.js"></script>
