<%-- 分页：需要 pageBean 和带查询参数的 pageUrl --%>
<c:set var="sep" value="${fn:contains(pageUrl, '?') ? '&' : '?'}"/>
<p>共 ${pageBean.recordCount} 条，第 ${pageBean.currentPage}/${pageBean.pageCount} 页
<c:if test="${pageBean.currentPage > 1}"><a href="${pageUrl}${sep}currentPage=${pageBean.currentPage - 1}">上一页</a></c:if>
<c:if test="${pageBean.currentPage < pageBean.pageCount}"><a href="${pageUrl}${sep}currentPage=${pageBean.currentPage + 1}">下一页</a></c:if>
</p>
