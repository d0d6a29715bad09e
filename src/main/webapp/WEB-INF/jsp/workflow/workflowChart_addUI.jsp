<!DOCTYPE html>
<html>
<head>
<%@ include file="/WEB-INF/jsp/common/head.jsp"%>
<title>流程图</title>
<style>
#chart{position:relative;min-width:800px;border:1px solid #ccc;}
#chart svg{position:absolute;left:0;top:0;width:100%;height:100%;}
.node{position:absolute;box-sizing:border-box;border:1px solid #88a;background:#eef;text-align:center;overflow:hidden;}
.round{border-radius:12px;}
.start{background:#dfd;border-color:#393;}
.end{background:#fdd;border-color:#c33;}
</style>
</head>
<body>
<c:set var="pipeId" value="${fn:escapeXml(pipeId)}"/>
<p><strong id="title"></strong> <a href="export/list.do?pipeId=${pipeId}">流转设置</a> | <a href="workflow/addUI.do?pipeId=${pipeId}">发起流程</a></p>
<div id="chart"><svg id="lines"><defs><marker id="arrow" viewBox="0 0 10 10" refX="10" refY="5" markerWidth="8" markerHeight="8" orient="auto"><path d="M0,0L10,5L0,10z" fill="#555"/></marker></defs></svg></div>
<script>
function svgAdd(tag, attrs) {
	var el = document.createElementNS('http://www.w3.org/2000/svg', tag);
	for (var k in attrs) {
		el.setAttribute(k, attrs[k]);
	}
	return document.getElementById('lines').appendChild(el);
}
/* a 的边框上朝向 b 中心的点 */
function edge(a, b) {
	var cx = a.left + a.width / 2, cy = a.top + a.height / 2;
	var dx = b.left + b.width / 2 - cx, dy = b.top + b.height / 2 - cy;
	var t = Math.min(a.width / 2 / Math.abs(dx), a.height / 2 / Math.abs(dy));
	return [cx + dx * t, cy + dy * t];
}
ajaxGet('workflowChart/getJson.do?pipeId=${pipeId}', function(chart) {
	var box = document.getElementById('chart'), bottom = 0;
	document.getElementById('title').textContent = chart.title;
	for (var id in chart.nodes) {
		var n = chart.nodes[id], div = document.createElement('div');
		div.className = 'node ' + n.type;
		div.style.cssText = 'left:' + n.left + 'px;top:' + n.top + 'px;width:' + n.width + 'px;height:' + n.height
				+ 'px;line-height:' + (n.height - 2) + 'px';
		div.textContent = n.name;
		box.appendChild(div);
		bottom = Math.max(bottom, n.top + n.height);
	}
	box.style.height = (bottom + 50) + 'px';
	for (var id in chart.lines) {
		var l = chart.lines[id], from = chart.nodes[l.from], to = chart.nodes[l.to];
		var p = edge(from, to), q = edge(to, from);
		svgAdd('line', {x1 : p[0], y1 : p[1], x2 : q[0], y2 : q[1], stroke : '#555', 'marker-end' : 'url(#arrow)'});
		svgAdd('text', {x : (p[0] + q[0]) / 2, y : (p[1] + q[1]) / 2 - 4, 'text-anchor' : 'middle', 'font-size' : 12}).textContent = l.name || '';
	}
});
</script>
</body>
</html>
