<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>报表管理</title>
</head>
<body>
<form action="reportTable/list.do">
	名称 <input name="objname" value="${fn:escapeXml(reportTable.objname)}">
	表名 <input name="tabName" value="${fn:escapeXml(reportTable.tabName)}">
	类型 <c:set var="typeValue" value="${reportTable.typeId}"/><%@ include file="typeSelect.jsp"%>
	<button>查询</button>
</form>
<p><a href="reportTable/addUI.do">新增</a> <a href="javascript:confirmPost('reportTable/delete.do', 'ids=' + checkedIds('ids'))">删除</a></p>
<table class="list" id="listTable">
	<tr><th><input type="checkbox" onclick="selectAll(this, 'listTable', 'ids')"></th><th>名称</th><th>表名</th><th>操作</th></tr>
	<c:forEach items="${pageBean.recordList}" var="r">
	<tr><td><input type="checkbox" name="ids" value="${r.id}"></td><td>${fn:escapeXml(r.objname)}</td><td>${r.tabName}</td>
		<td><a href="reportTable/editUI.do?id=${r.id}">编辑</a> <a href="reportTable/view.do?id=${r.id}">查看</a> <a href="reportTable/jqgridView.do?id=${r.id}">jqgrid查看</a></td></tr>
	</c:forEach>
</table>
<c:url var="pageUrl" value="reportTable/list.do"><c:param name="objname" value="${reportTable.objname}"/><c:param name="tabName" value="${reportTable.tabName}"/><c:param name="typeId" value="${reportTable.typeId}"/></c:url>
<%@ include file="/WEB-INF/jsp/common/paging.jsp"%>
</body>
</html>
