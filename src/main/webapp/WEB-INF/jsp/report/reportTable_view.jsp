<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>${fn:escapeXml(reportTable.objname)}</title>
</head>
<body>
<h3>${fn:escapeXml(reportTable.objname)}</h3>
<form action="reportTable/view.do">
	<input type="hidden" name="id" value="${reportTable.id}">
	<input type="hidden" name="sidx" value="${fn:escapeXml(searchMap.sortField)}"><input type="hidden" name="sord" value="${fn:escapeXml(searchMap.sortOrder)}">
	<c:set var="cols" value="${searchColumnList}"/><%@ include file="searchFields.jsp"%>
	<button>查询</button>
</form>
<c:url var="baseUrl" value="reportTable/view.do"><c:param name="id" value="${reportTable.id}"/>
	<c:forEach items="${searchMap}" var="s"><c:if test="${s.key != 'sortField' && s.key != 'sortOrder'}"><c:param name="${s.key}" value="${s.value}"/></c:if></c:forEach>
</c:url>
<table class="list">
	<tr><c:forEach items="${reportColumnList}" var="c">
		<c:set var="asc" value="${searchMap.sortField == c.colName && searchMap.sortOrder == 'asc'}"/>
		<th><a href="${baseUrl}&sidx=${c.colName}&sord=${asc ? 'desc' : 'asc'}">${fn:escapeXml(empty c.objname ? c.colName : c.objname)}</a>${searchMap.sortField == c.colName ? (asc ? ' ↑' : ' ↓') : ''}</th>
	</c:forEach></tr>
	<c:forEach items="${pageBean.recordList}" var="row">
	<tr><c:forEach items="${reportColumnList}" var="c"><td>${fn:escapeXml(row[c.colName])}</td></c:forEach></tr>
	</c:forEach>
</table>
<c:set var="pageUrl" value="${baseUrl}&sidx=${fn:escapeXml(searchMap.sortField)}&sord=${fn:escapeXml(searchMap.sortOrder)}"/>
<%@ include file="/WEB-INF/jsp/common/paging.jsp"%>
</body>
</html>
