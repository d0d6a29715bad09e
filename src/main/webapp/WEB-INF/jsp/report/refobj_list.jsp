<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>选择项管理</title>
</head>
<body>
<form action="refobj/list.do">
	名称 <input name="objname" value="${fn:escapeXml(refobj.objname)}">
	类型 <c:set var="typeValue" value="${refobj.typeId}"/><%@ include file="typeSelect.jsp"%>
	表名 <input name="tabName" value="${fn:escapeXml(refobj.tabName)}">
	<button>查询</button>
</form>
<p><a href="refobj/addUI.do">新增</a> <a href="javascript:confirmPost('refobj/delete.do', 'ids=' + checkedIds('ids'))">删除</a></p>
<table class="list" id="listTable">
	<tr><th><input type="checkbox" onclick="selectAll(this, 'listTable', 'ids')"></th><th>名称</th><th>标识</th><th>表名</th><th>报表id</th><th>多选</th><th>操作</th></tr>
	<c:forEach items="${pageBean.recordList}" var="r">
	<tr><td><input type="checkbox" name="ids" value="${r.id}"></td><td>${fn:escapeXml(r.objname)}</td><td>${fn:escapeXml(r.idName)}</td><td>${r.tabName}</td><td>${r.reportTableId}</td>
		<td>${r.multiSelect == 1 ? '是' : '否'}</td><td><a href="refobj/editUI.do?id=${r.id}">编辑</a></td></tr>
	</c:forEach>
</table>
<c:url var="pageUrl" value="refobj/list.do"><c:param name="objname" value="${refobj.objname}"/><c:param name="typeId" value="${refobj.typeId}"/><c:param name="tabName" value="${refobj.tabName}"/></c:url>
<%@ include file="/WEB-INF/jsp/common/paging.jsp"%>
</body>
</html>
