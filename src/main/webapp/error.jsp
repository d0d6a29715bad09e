<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>出错了</title></head>
<body>
<h3>请求处理失败</h3>
<p>操作没有完成，所做的修改已撤销。请返回重试，或联系管理员。</p>
<p><a href="javascript:history.back();">返回</a></p>
</body>
</html>
