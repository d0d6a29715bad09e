<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<c:set var="base" value="${param.base}"/>
<title>${base == 'menu' ? '菜单管理' : base == 'org' ? '组织机构' : '分类管理'}</title>
<style>
#tree{position:absolute;left:0;top:0;bottom:0;width:220px;overflow:auto;border-right:1px solid #ccc;padding:10px;}
#nodeFrame{position:absolute;left:241px;top:0;width:calc(100% - 241px);height:100%;border:0;}
</style>
</head>
<body>
<div id="tree" class="tree">
	<button onclick="openPage(base + '/addUI.do')">新增顶级</button>
	<button onclick="addChild()">新增下级</button>
</div>
<iframe id="nodeFrame" name="nodeFrame"></iframe>
<script>
var base = '${base}', selected = null;
function openPage(url) {
	document.getElementById('nodeFrame').src = url;
}
function addChild() {
	if (!selected || selected.type && selected.type != 'org') {
		alert('请先选择上级');
	} else {
		openPage(base + '/addUI.do?pid=' + selected.id);
	}
}
drawTree(document.getElementById('tree'), function(n) {
	var pid = n ? n.id : '';
	return base == 'org' ? 'org/list.do?type=' + (n ? n.type : 'org') + '&pid=' + pid
			: 'tree/jsonList.do?type=${base == 'menu' ? 'Menu' : 'Category'}&pid=' + pid;
}, function(n) {
	selected = n;
	openPage((n.type == 'station' ? 'station/editUI' : n.type == 'humres' ? 'humres/detail' : base + '/editUI') + '.do?id=' + n.id);
});
</script>
</body>
</html>
