<jsp:include page="/WEB-INF/jsp/common/tree.jsp"><jsp:param name="base" value="org"/></jsp:include>
