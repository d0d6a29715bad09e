<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>${fn:escapeXml(reportTable.objname)}</title>
</head>
<body>
<h3>${fn:escapeXml(reportTable.objname)}</h3>
<form id="searchForm" onsubmit="return load(1)">
	<input type="hidden" name="id" value="${reportTable.id}">
	<c:set var="cols" value="${searchColumnList}"/><%@ include file="searchFields.jsp"%>
	<button>查询</button>
</form>
<table class="list">
	<tr><c:forEach items="${reportColumnList}" var="c"><th><a href="javascript:sortBy('${c.colName}')">${fn:escapeXml(empty c.objname ? c.colName : c.objname)}</a></th></c:forEach></tr>
	<tbody id="rows"></tbody>
</table>
<p><span id="pageInfo"></span> <a href="javascript:load(page - 1)">上一页</a> <a href="javascript:load(page + 1)">下一页</a></p>
<script>
var cols = [<c:forEach items="${reportColumnList}" var="c" varStatus="s">'${c.colName}'${s.last ? '' : ','}</c:forEach>];
var page = 1, pageCount = 1, sidx = '', sord = 'asc';
function load(p) {
	page = Math.max(1, Math.min(p, pageCount));
	var query = serialize(document.getElementById('searchForm')) + '&currentPage=' + page + '&sidx=' + sidx + '&sord=' + sord;
	ajaxGet('reportTable/jqgridJsonList.do?' + query, function(pb) {
		var body = document.getElementById('rows');
		body.innerHTML = '';
		pb.recordList.forEach(function(r) {
			var tr = body.insertRow();
			cols.forEach(function(c) {
				tr.insertCell().textContent = r[c] == null ? '' : r[c];
			});
		});
		pageCount = pb.pageCount;
		document.getElementById('pageInfo').textContent = '共 ' + pb.recordCount + ' 条，第 ' + pb.currentPage + '/' + pb.pageCount + ' 页';
	});
	return false;
}
function sortBy(c) {
	sord = sidx == c && sord == 'asc' ? 'desc' : 'asc';
	sidx = c;
	load(1);
}
load(1);
</script>
</body>
</html>
