<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>表单关系</title>
</head>
<body>
<form action="formRelation/list.do" method="post">
	虚拟表单ID <input name="virtualityFormId" value="${fn:escapeXml(formRelation.virtualityFormId)}">
	<button>查询</button>
	<a href="formRelation/addUI.do?virtualityFormId=${fn:escapeXml(formRelation.virtualityFormId)}">新增</a>
	<button type="button" onclick="confirmPost('formRelation/delete.do', 'ids=' + checkedIds('ids'))">删除</button>
</form>
<table class="list">
	<tr><th></th><th>虚拟表单ID</th><th>实体表单ID</th><th>主表/明细</th><th>顺序</th><th>操作</th></tr>
	<c:forEach items="${pageBean.recordList}" var="r">
	<tr>
		<td><input type="checkbox" name="ids" value="${r.id}"></td>
		<td>${r.virtualityFormId}</td>
		<td>${r.entityFormId}</td>
		<td>${r.isMainForm == 1 ? '主表' : '明细'}</td>
		<td>${r.position}</td>
		<td><a href="formRelation/editUI.do?id=${r.id}">编辑</a>
			<a href="javascript:confirmPost('formRelation/delete.do', 'ids=${r.id}')">删除</a></td>
	</tr>
	</c:forEach>
</table>
<c:url var="pageUrl" value="formRelation/list.do"><c:param name="virtualityFormId" value="${formRelation.virtualityFormId}"/></c:url>
<%@ include file="/WEB-INF/jsp/common/paging.jsp"%>
</body>
</html>
