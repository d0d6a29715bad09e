<%@ tag pageEncoding="UTF-8"%>
<%-- 评论及其回复（递归） --%>
<%@ attribute name="list" type="java.util.List" required="true"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<%@ taglib prefix="n" tagdir="/WEB-INF/tags"%>
<ul>
<c:forEach items="${list}" var="cm">
	<li>
		<b>${fn:escapeXml(cm.creatorName)}</b>
		<c:if test="${not empty cm.toUserName}">回复 <b>${fn:escapeXml(cm.toUserName)}</b></c:if>
		${cm.createtime}：${fn:escapeXml(cm.content)}
		<a href="javascript:reply('${cm.id}', '${fn:escapeXml(cm.creator)}')">回复</a>
		<a href="javascript:confirmPost('comment/delete.do', 'id=${cm.id}')">删除</a>
		<c:if test="${not empty cm.childList}"><n:comments list="${cm.childList}"/></c:if>
	</li>
</c:forEach>
</ul>
