<%-- 分页：页面的查询表单名为 search，内有隐藏的 currentPage --%>
<p>共 ${pageBean.recordCount} 条，第 ${pageBean.currentPage}/${pageBean.pageCount} 页
<c:if test="${pageBean.currentPage > 1}"><a href="javascript:toPage(${pageBean.currentPage - 1})">上一页</a></c:if>
<c:if test="${pageBean.currentPage < pageBean.pageCount}"><a href="javascript:toPage(${pageBean.currentPage + 1})">下一页</a></c:if></p>
<script>
function toPage(n) {
	document.forms.search.currentPage.value = n;
	document.forms.search.submit();
}
</script>
