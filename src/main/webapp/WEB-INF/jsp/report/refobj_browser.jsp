<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>${fn:escapeXml(refObj.objname)}</title>
</head>
<body data-input-id="${fn:escapeXml(inputId)}" data-input-name="${fn:escapeXml(inputName)}">
<c:set var="multi" value="${refObj.multiSelect == 1}"/>
<c:set var="idKey" value="${empty refObj.idField ? 'id' : refObj.idField}"/><c:set var="nameKey" value="${empty refObj.showField ? 'objname' : refObj.showField}"/>
<form action="refobj/browser.do">
	<input type="hidden" name="id" value="${refObj.id}">
	<input type="hidden" name="inputId" value="${fn:escapeXml(inputId)}"><input type="hidden" name="inputName" value="${fn:escapeXml(inputName)}">
	<c:set var="cols" value="${searchFieldList}"/><%@ include file="searchFields.jsp"%>
	<button>查询</button>
	<c:if test="${multi}"><button type="button" onclick="pickChecked()">确定</button></c:if>
</form>
<table class="list">
	<tr><c:if test="${multi}"><th></th></c:if><c:forEach items="${showHeaderList}" var="c"><th>${fn:escapeXml(empty c.objname ? c.colName : c.objname)}</th></c:forEach></tr>
	<c:forEach items="${pageBean.recordList}" var="row">
	<tr data-id="${fn:escapeXml(row[idKey])}" data-name="${fn:escapeXml(row[nameKey])}" <c:if test="${!multi}"> style="cursor:pointer" onclick="pick(document.body.dataset.inputId, document.body.dataset.inputName, this.dataset.id, this.dataset.name)"</c:if>>
		<c:if test="${multi}"><td><input type="checkbox" name="picked"></td></c:if>
		<c:forEach items="${showHeaderList}" var="c"><td>${fn:escapeXml(row[c.colName])}</td></c:forEach></tr>
	</c:forEach>
</table>
<c:url var="pageUrl" value="refobj/browser.do"><c:param name="id" value="${refObj.id}"/><c:param name="inputId" value="${inputId}"/><c:param name="inputName" value="${inputName}"/>
	<c:forEach items="${searchMap}" var="s"><c:if test="${s.key != 'id'}"><c:param name="${s.key}" value="${s.value}"/></c:if></c:forEach>
</c:url>
<%@ include file="/WEB-INF/jsp/common/paging.jsp"%>
<c:if test="${multi}">
<script>
function pickChecked() {
	var ids = [], names = [];
	document.querySelectorAll('input[name="picked"]:checked').forEach(function(c) {
		var tr = c.closest('tr');
		ids.push(tr.dataset.id);
		names.push(tr.dataset.name);
	});
	pick(document.body.dataset.inputId, document.body.dataset.inputName, ids.join(','), names.join(','));
}
</script>
</c:if>
</body>
</html>
