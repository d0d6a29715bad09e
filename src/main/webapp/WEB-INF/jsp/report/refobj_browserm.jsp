<%-- 多选：refobj_browser.jsp 按 refObj.multiSelect 显示复选框和确定按钮 --%>
<%@ include file="/WEB-INF/jsp/report/refobj_browser.jsp"%>
