<%-- 类型：有 typeList 时下拉选择，typeValue 为当前值 --%>
<c:choose>
	<c:when test="${typeList != null}"><select name="typeId"><option value="">--</option><c:forEach items="${typeList}" var="t"><option value="${t.id}"${t.id == typeValue ? ' selected' : ''}>${fn:escapeXml(t.objname)}</option></c:forEach></select></c:when>
	<c:otherwise><input name="typeId" value="${fn:escapeXml(typeValue)}"></c:otherwise>
</c:choose>
