<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>表单布局</title>
</head>
<body>
<form action="formLayout/list.do" method="post">
	名称 <input name="objname" value="${fn:escapeXml(formLayout.objname)}">
	类型 <select name="formLayoutType">
		<option value="">全部</option>
		<option value="edit" ${formLayout.formLayoutType == 'edit' ? 'selected' : ''}>编辑</option>
		<option value="show" ${formLayout.formLayoutType == 'show' ? 'selected' : ''}>显示</option>
	</select>
	表单ID <input name="formId" value="${fn:escapeXml(formLayout.formId)}">
	<c:if test="${not empty typeList}">分类 <select name="typeId"><option value="">全部</option>
		<c:forEach items="${typeList}" var="t"><option value="${t.id}" ${t.id == formLayout.typeId ? 'selected' : ''}>${t.objname}</option></c:forEach>
	</select></c:if>
	<button>查询</button>
	<button type="button" onclick="confirmPost('formLayout/delete.do', 'ids=' + checkedIds('ids'))">删除</button>
</form>
<table class="list">
	<tr><th></th><th>名称</th><th>类型</th><th>表单ID</th><th>操作</th></tr>
	<c:forEach items="${pageBean.recordList}" var="l">
	<tr>
		<td><input type="checkbox" name="ids" value="${l.id}"></td>
		<td>${fn:escapeXml(l.objname)}</td>
		<td>${l.formLayoutType == 'edit' ? '编辑' : '显示'}</td>
		<td>${l.formId}</td>
		<td><a href="formLayout/editUI.do?id=${l.id}">编辑</a>
			<a href="formLayoutField/editUI.do?formLayoutId=${l.id}">布局字段</a>
			<a href="formLayout/addDataUI.do?id=${l.id}">录入数据</a>
			<a href="javascript:confirmPost('formLayout/delete.do', 'ids=${l.id}')">删除</a></td>
	</tr>
	</c:forEach>
</table>
<c:url var="pageUrl" value="formLayout/list.do"><c:param name="objname" value="${formLayout.objname}"/><c:param name="formLayoutType" value="${formLayout.formLayoutType}"/><c:param name="formId" value="${formLayout.formId}"/><c:param name="typeId" value="${formLayout.typeId}"/></c:url>
<%@ include file="/WEB-INF/jsp/common/paging.jsp"%>
<form action="formLayout/addUI.do">
	新建布局：表单ID <input name="formId" required> 名称 <input name="objname" required> <button>新建</button>
</form>
</body>
</html>
