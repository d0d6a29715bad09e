<% response.sendRedirect(request.getContextPath() + "/admin/index.do"); %>
