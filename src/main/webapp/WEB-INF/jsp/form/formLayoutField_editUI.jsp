<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>布局字段</title>
</head>
<body>
<h3>${fn:escapeXml(formLayout.objname)} 的布局字段</h3>
<form action="formLayoutField/editUI.do" method="post">
	<input type="hidden" name="formLayoutId" value="${formLayout.id}">
	字段名 <input name="colName" value="${fn:escapeXml(field.colName)}">
	名称 <input name="objname" value="${fn:escapeXml(field.objname)}">
	<button>查询</button> <a href="formLayout/editUI.do?id=${formLayout.id}">返回布局</a>
</form>
<form action="formLayoutField/batchUpdate.do" onsubmit="return submitForm(this)">
<table class="list">
	<tr><th>表单</th><th>名称</th><th>字段名</th><th>类型</th><th>默认值</th><th>公式</th></tr>
	<c:forEach items="${pageBean.recordList}" var="f">
	<tr>
		<td>${fn:escapeXml(f.formObjname)}</td>
		<td>${fn:escapeXml(f.fieldObjname)}<input type="hidden" name="id" value="${f.id}"></td>
		<td>${f.fieldColName}</td>
		<td><select name="formLayoutFieldType">
			<c:forEach items="readonly:只读,editable:可编辑,hidden:隐藏,show:显示,must_enter:必填" var="t">
				<c:set var="v" value="${fn:substringBefore(t, ':')}"/>
				<option value="${v}" ${v == f.formLayoutFieldType ? 'selected' : ''}>${fn:substringAfter(t, ':')}</option>
			</c:forEach>
		</select></td>
		<td><input name="defaultValue" value="${fn:escapeXml(f.defaultValue)}"></td>
		<td><input name="formula" value="${fn:escapeXml(f.formula)}">
			<a href="formLayoutField/formula.do?formLayoutId=${formLayout.id}&id=${f.id}">公式</a></td>
	</tr>
	</c:forEach>
</table>
<button>保存</button>
</form>
<c:url var="pageUrl" value="formLayoutField/editUI.do"><c:param name="formLayoutId" value="${formLayout.id}"/><c:param name="colName" value="${field.colName}"/><c:param name="objname" value="${field.objname}"/></c:url>
<%@ include file="/WEB-INF/jsp/common/paging.jsp"%>
</body>
</html>
