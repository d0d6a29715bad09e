<%-- 每个查询列一个输入框（日期列为起止），cols 为查询列，searchMap 为当前值；id 是页面自己的参数 --%>
<c:forEach items="${cols}" var="c">
	<c:if test="${fn:toLowerCase(c.colName) != 'id'}">
		${fn:escapeXml(empty c.objname ? c.colName : c.objname)}
		<c:choose>
			<c:when test="${c.searchFieldType == 'date'}"><c:set var="b" value="${c.colName}_begin"/><c:set var="e" value="${c.colName}_end"/>
				<input type="date" name="${b}" value="${fn:escapeXml(searchMap[b])}"> 至 <input type="date" name="${e}" value="${fn:escapeXml(searchMap[e])}"></c:when>
			<c:otherwise><input name="${c.colName}" value="${fn:escapeXml(searchMap[c.colName])}"></c:otherwise>
		</c:choose>
	</c:if>
</c:forEach>
