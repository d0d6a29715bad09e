<jsp:include page="/WEB-INF/jsp/common/node_addUI.jsp"><jsp:param name="base" value="category"/></jsp:include>
