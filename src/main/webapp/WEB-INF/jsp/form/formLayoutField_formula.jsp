<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>公式</title>
</head>
<body>
<h3>${fn:escapeXml(formLayout.objname)}：${fn:escapeXml(field.objname)} (${field.colName}) 的公式</h3>
<form action="formLayoutField/saveFormula.do" onsubmit="return submitForm(this)">
	<input type="hidden" name="id" value="${formLayoutField.id}">
	<p><textarea id="formula" name="formula" rows="5" cols="80">${fn:escapeXml(formLayoutField.formula)}</textarea></p>
	<p>插入：<a href="javascript:insertText('formula', '$currentdate$')">当前日期</a>
		<a href="javascript:insertText('formula', '$currentdatetime$')">当前日期时间</a>
		<c:forEach items="${fieldList}" var="f">
			<a href="javascript:void(0)" onclick="insertText('formula', this.title)" title="$${f.colName}$">${fn:escapeXml(f.formObjname)}.${fn:escapeXml(f.objname)}</a>
		</c:forEach></p>
	<button>保存</button> <a href="formLayoutField/editUI.do?formLayoutId=${formLayout.id}">返回</a>
</form>
</body>
</html>
