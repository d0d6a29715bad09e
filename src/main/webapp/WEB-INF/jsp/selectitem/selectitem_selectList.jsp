<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>选择</title>
<style>tr.selected{background:#ffd;font-weight:bold;}</style>
</head>
<body>
<c:set var="pageUrl" value="selectitem/selectList.do?pid=${fn:escapeXml(param.pid)}&selectedIds=${fn:escapeXml(selectedIds)}&inputId=${fn:escapeXml(inputId)}&inputName=${fn:escapeXml(inputName)}"/>
<table class="list">
	<tr><th>名称</th><th>描述</th></tr>
	<c:forEach items="${pageBean.recordList}" var="s">
		<tr class="${not empty selectedIds && fn:contains(selectedIds, s.id) ? 'selected' : ''}">
			<td><a href="javascript:void(0);" data-id="${s.id}" onclick="pick('${fn:escapeXml(inputId)}','${fn:escapeXml(inputName)}',this.getAttribute('data-id'),this.textContent)">${fn:escapeXml(s.objname)}</a></td>
			<td>${fn:escapeXml(s.objdesc)}</td>
		</tr>
	</c:forEach>
</table>
<%@ include file="/WEB-INF/jsp/common/paging.jsp"%>
</body>
</html>
