<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>报表详情</title>
</head>
<body>
<form action="reportTable/edit.do" onsubmit="return submitForm(this)">
<input type="hidden" name="id" value="${reportTable.id}">
<table class="form">
	<tr><td>名称</td><td><input name="objname" value="${fn:escapeXml(reportTable.objname)}"></td>
		<td>表名</td><td><input name="tabName" value="${fn:escapeXml(reportTable.tabName)}"></td></tr>
	<tr><td>类型</td><td><c:set var="typeValue" value="${reportTable.typeId}"/><%@ include file="typeSelect.jsp"%></td>
		<td>排序</td><td><input name="position" value="${reportTable.position}"></td></tr>
</table>
<button>保存</button>
<button type="button" onclick="ajaxPost('refobj/addFromReportTable.do', 'reportTableId=${reportTable.id}', function(r) { alert(r == 'ok' ? '已生成选择项' : '生成选择项失败'); })">生成选择项</button>
<a href="reportTable/view.do?id=${reportTable.id}">查看报表</a> <a href="reportTable/list.do">返回</a>
</form>
<h4>字段</h4>
<form action="reportTable/detail.do">
	<input type="hidden" name="id" value="${reportTable.id}">
	字段名 <input name="colName" value="${fn:escapeXml(reportColumn.colName)}">
	显示名 <input name="objname" value="${fn:escapeXml(reportColumn.objname)}">
	<button>查询</button>
</form>
<table class="list">
	<tr><th>字段名</th><th>显示名</th><th>显示</th><th>查询</th><th>查询类型</th><th>位置</th></tr>
	<c:forEach items="${pageBean.recordList}" var="c">
	<tr><td>${c.colName}</td><td>${fn:escapeXml(c.objname)}</td><td>${c.isShow == 1 ? '是' : '否'}</td><td>${c.isSearch == 1 ? '是' : '否'}</td><td>${c.searchFieldType}</td><td>${c.position}</td></tr>
	</c:forEach>
</table>
<c:url var="pageUrl" value="reportTable/detail.do"><c:param name="id" value="${reportTable.id}"/><c:param name="colName" value="${reportColumn.colName}"/><c:param name="objname" value="${reportColumn.objname}"/></c:url>
<%@ include file="/WEB-INF/jsp/common/paging.jsp"%>
</body>
</html>
