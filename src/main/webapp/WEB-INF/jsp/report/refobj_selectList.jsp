<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>选择</title>
</head>
<body data-input-id="${fn:escapeXml(inputId)}" data-input-name="${fn:escapeXml(inputName)}">
<form action="refobj/selectList.do">
	<input type="hidden" name="inputId" value="${fn:escapeXml(inputId)}"><input type="hidden" name="inputName" value="${fn:escapeXml(inputName)}">
	名称 <input name="objname" value="${fn:escapeXml(refobj.objname)}"> <button>查询</button>
</form>
<table class="list">
	<tr><th>名称</th><th>表名</th></tr>
	<c:forEach items="${pageBean.recordList}" var="r">
	<tr data-id="${r.id}" data-name="${fn:escapeXml(r.objname)}" onclick="pick(document.body.dataset.inputId, document.body.dataset.inputName, this.dataset.id, this.dataset.name)" style="cursor:pointer"><td>${fn:escapeXml(r.objname)}</td><td>${r.tabName}</td></tr>
	</c:forEach>
</table>
<c:url var="pageUrl" value="refobj/selectList.do"><c:param name="inputId" value="${inputId}"/><c:param name="inputName" value="${inputName}"/><c:param name="objname" value="${refobj.objname}"/></c:url>
<%@ include file="/WEB-INF/jsp/common/paging.jsp"%>
</body>
</html>
