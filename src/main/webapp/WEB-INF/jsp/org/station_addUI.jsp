<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>岗位</title>
</head>
<body>
<c:set var="pid" value="${empty station ? param.pid : station.pid}"/>
<form action="station/${empty station ? 'add' : 'edit'}.do" method="post" ${empty station ? 'onsubmit="return submitForm(this)"' : ''}>
	<c:if test="${not empty station}"><input type="hidden" name="id" value="${station.id}"></c:if>
	<input type="hidden" name="orgId" value="${org.id}">
	<input type="hidden" name="pid" value="${fn:escapeXml(pid)}">
	<table class="form">
		<tr><td>组织</td><td>${fn:escapeXml(org.namepath)}</td></tr>
		<tr><td>上级岗位</td><td><span class="getFieldNameById" dataKey="${fn:escapeXml(pid)}" tableName="station" fieldName="objname">${fn:escapeXml(parent.objname)}</span></td></tr>
		<tr><td>名称</td><td><input name="objname" value="${fn:escapeXml(station.objname)}" required></td></tr>
	</table>
	<button>保存</button>
</form>
<c:if test="${not empty station}">
<p>
	<a href="station/addUI.do?orgId=${org.id}&pid=${station.id}">新增下级岗位</a>
	<a href="humres/addUI.do?stationId=${station.id}">新增人员</a>
	<button onclick="confirmPost('station/delete.do', 'ids=${station.id}')">删除</button>
</p>
</c:if>
</body>
</html>
