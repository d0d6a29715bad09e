<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>表单布局</title>
<style>#side{float:right;width:28%;}#main{width:70%;}</style>
</head>
<body>
<div id="side">
	<strong>表单</strong>
	<ul><c:forEach items="${formList}" var="f"><li>${fn:escapeXml(f.objname)} (${f.tabName})</li></c:forEach></ul>
	<strong>字段</strong>（点击插入布局）
	<ul><c:forEach items="${fieldList}" var="f">
		<c:set var="snippet" value='<input id="$${f.id}$" name="$${f.id}$" value="${f.objname}"/>'/>
		<li><a href="javascript:void(0)" onclick="insertText('layoutInfo', this.title)" title="${fn:escapeXml(snippet)}">${fn:escapeXml(f.formObjname)}.${fn:escapeXml(f.objname)}</a> ${f.colName} ${f.fieldType}</li>
	</c:forEach></ul>
</div>
<div id="main">
<form method="post" action="${empty formLayout.id ? 'formLayout/add.do' : 'formLayout/edit.do'}">
	<c:if test="${not empty formLayout.id}"><input type="hidden" name="id" value="${formLayout.id}"></c:if>
	<input type="hidden" name="formId" value="${formLayout.formId}">
	表单 ${fn:escapeXml(form.objname)}
	名称 <input name="objname" value="${fn:escapeXml(formLayout.objname)}" required>
	类型 <select name="formLayoutType">
		<option value="edit">编辑</option>
		<option value="show" ${formLayout.formLayoutType == 'show' ? 'selected' : ''}>显示</option>
	</select>
	<c:choose><c:when test="${not empty typeList}">分类 <select name="typeId"><option value=""></option>
		<c:forEach items="${typeList}" var="t"><option value="${t.id}" ${t.id == formLayout.typeId ? 'selected' : ''}>${t.objname}</option></c:forEach>
	</select></c:when><c:otherwise><input type="hidden" name="typeId" value="${formLayout.typeId}"></c:otherwise></c:choose>
	<button>保存</button>
	<c:if test="${not empty formLayout.id}"><a href="formLayoutField/editUI.do?formLayoutId=${formLayout.id}">布局字段</a>
		<a href="formLayout/addDataUI.do?id=${formLayout.id}">录入数据</a></c:if>
	<a href="formLayout/list.do">返回</a>
	<p><textarea id="layoutInfo" name="layoutInfo" rows="16" style="width:100%">${fn:escapeXml(formLayout.layoutInfo)}</textarea></p>
</form>
<strong>预览</strong>
<div>${formLayout.layoutInfo}</div>
</div>
</body>
</html>
