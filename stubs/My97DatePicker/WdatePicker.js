/*
 * Stand-in for the My97 DatePicker (WdatePicker.js), which no package registry serves.
 * WdatePicker(opts) opens a small picker beside the input (opts.el, else the clicked or focused
 * element) and writes the picked date, date and time, or time into it in opts.dateFmt
 * (default yyyy-MM-dd; also e.g. 'yyyy-MM-dd HH:mm:ss', 'HH:mm:ss'). Other My97 options are ignored.
 */
(function() {
	var box;
	var TOKENS = /yyyy|MM|dd|HH|mm|ss/g;

	function pad(n) {
		return (n < 10 ? '0' : '') + n;
	}

	function part(d, t) {
		return {yyyy : d.getFullYear(), MM : d.getMonth() + 1, dd : d.getDate(), HH : d.getHours(),
			mm : d.getMinutes(), ss : d.getSeconds()}[t];
	}

	function format(d, fmt) {
		return fmt.replace(TOKENS, function(t) {
			return t == 'yyyy' ? part(d, t) : pad(part(d, t));
		});
	}

	function parse(value, fmt) {
		var now = new Date(), nums = value.match(/\d+/g), tokens = fmt.match(TOKENS) || [], v = {};
		if (!nums || nums.length != tokens.length) {
			return now;
		}
		tokens.forEach(function(t, i) {
			v[t] = +nums[i];
		});
		return new Date(v.yyyy || now.getFullYear(), v.MM ? v.MM - 1 : now.getMonth(), v.dd || now.getDate(),
				v.HH || 0, v.mm || 0, v.ss || 0);
	}

	function close() {
		if (box) {
			box.parentNode.removeChild(box);
			box = null;
		}
	}

	document.addEventListener('mousedown', function(e) {
		if (box && !box.contains(e.target) && e.target != box.input) {
			close();
		}
	});

	window.WdatePicker = function(opts) {
		opts = opts || {};
		var el = opts.el ? (typeof opts.el == 'string' ? document.getElementById(opts.el) : opts.el)
				: (window.event && window.event.target) || document.activeElement;
		var fmt = opts.dateFmt || 'yyyy-MM-dd', hasDate = /[yMd]/.test(fmt), hasTime = /[Hms]/.test(fmt);
		var cur = parse(el.value, fmt), year = cur.getFullYear(), month = cur.getMonth();
		close();
		box = document.createElement('div');
		box.input = el;
		box.style.cssText = 'position:absolute;z-index:9999;background:#fff;border:1px solid #999;padding:4px;font:12px sans-serif;';
		var r = el.getBoundingClientRect();
		box.style.left = (r.left + window.pageXOffset) + 'px';
		box.style.top = (r.bottom + window.pageYOffset) + 'px';
		document.body.appendChild(box);

		function readTime() {
			box.querySelectorAll('input[data-t]').forEach(function(i) {
				var n = Math.max(0, Math.min(+i.value || 0, i.getAttribute('data-t') == 'HH' ? 23 : 59));
				({HH : cur.setHours, mm : cur.setMinutes, ss : cur.setSeconds})[i.getAttribute('data-t')].call(cur, n);
			});
		}

		function done() {
			el.value = format(cur, fmt);
			close();
			el.dispatchEvent(new Event('change', {bubbles : true}));
		}

		function draw() {
			var html = '';
			if (hasDate) {
				html += '<div style="text-align:center"><button data-m="-12">«</button><button data-m="-1">‹</button> <b>'
						+ year + '-' + pad(month + 1) + '</b> <button data-m="1">›</button><button data-m="12">»</button></div>'
						+ '<table style="border-collapse:collapse"><tr><th>日</th><th>一</th><th>二</th><th>三</th><th>四</th><th>五</th><th>六</th>';
				var first = new Date(year, month, 1).getDay(), days = new Date(year, month + 1, 0).getDate();
				for (var i = 0; i < first + days; i++) {
					var d = i - first + 1, sel = d == cur.getDate() && month == cur.getMonth() && year == cur.getFullYear();
					html += (i % 7 == 0 ? '</tr><tr>' : '') + (d < 1 ? '<td></td>' : '<td data-d="' + d
							+ '" style="cursor:pointer;text-align:center;padding:2px 4px;' + (sel ? 'background:#39f;color:#fff' : '')
							+ '">' + d + '</td>');
				}
				html += '</tr></table>';
			}
			if (hasTime) {
				html += '<div>' + (fmt.match(/HH|mm|ss/g) || []).map(function(t) {
					return '<input data-t="' + t + '" size="2" value="' + pad(part(cur, t)) + '">';
				}).join(':') + '</div>';
			}
			html += '<div><button data-b="clear">清空</button><button data-b="now">' + (hasDate ? '今天' : '现在')
					+ '</button>' + (hasTime ? '<button data-b="ok">确定</button>' : '') + '</div>';
			box.innerHTML = html;
		}

		box.onclick = function(e) {
			var t = e.target, m = t.getAttribute('data-m'), d = t.getAttribute('data-d'), b = t.getAttribute('data-b');
			readTime();
			if (m) {
				var n = new Date(year, month + +m, 1);
				year = n.getFullYear();
				month = n.getMonth();
				draw();
			} else if (d) {
				cur = new Date(year, month, +d, cur.getHours(), cur.getMinutes(), cur.getSeconds());
				hasTime ? draw() : done();
			} else if (b == 'clear') {
				el.value = '';
				close();
			} else if (b == 'now') {
				cur = new Date();
				done();
			} else if (b == 'ok') {
				done();
			}
		};
		draw();
	};
})();
