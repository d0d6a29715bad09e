/* navi 的页面脚本：AJAX 提交、树、表单数据、选择器 */

function ajaxPost(url, data, callback) {
	var xhr = new XMLHttpRequest();
	xhr.open('POST', url);
	xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
	xhr.onload = function() {
		var result = xhr.responseText;
		try {
			result = JSON.parse(result);
		} catch (e) {
		}
		callback(result);
	};
	xhr.send(data || '');
}

function ajaxGet(url, callback) {
	var xhr = new XMLHttpRequest();
	xhr.open('GET', url);
	xhr.onload = function() {
		callback(JSON.parse(xhr.responseText));
	};
	xhr.send();
}

function serialize(form) {
	return new URLSearchParams(new FormData(form)).toString();
}

/* 显示 AjaxMsg，有 url 时转到该页面 */
function showMsg(msg) {
	alert(msg.msg);
	if (msg.isOk == 1 && msg.url) {
		location.href = msg.url.replace(/^\//, '');
	}
}

function submitForm(form, callback) {
	ajaxPost(form.getAttribute('action'), serialize(form), callback || showMsg);
	return false;
}

function confirmPost(url, data, callback) {
	if (confirm('确定要删除吗？')) {
		ajaxPost(url, data, callback || function(msg) {
			showMsg(msg);
			if (msg.isOk == 1 && !msg.url) {
				location.reload();
			}
		});
	}
}

/* 选中的复选框的值，以逗号连接 */
function checkedIds(name) {
	var ids = [];
	document.querySelectorAll('input[name="' + name + '"]:checked').forEach(function(c) {
		ids.push(c.value);
	});
	return ids.join(',');
}

/* 树：urlOf(node) 给出 node 下级的地址（node 为空时是根），点击文字调用 onClick(node) */
function drawTree(container, urlOf, onClick, node) {
	ajaxGet(urlOf(node), function(list) {
		var ul = document.createElement('ul');
		list.forEach(function(n) {
			var li = document.createElement('li');
			var toggle = document.createElement('span');
			toggle.textContent = n.state == 'closed' ? '[+] ' : '· ';
			toggle.style.cursor = 'pointer';
			toggle.onclick = function() {
				if (n.state != 'closed') {
					return;
				}
				if (li.lastChild.tagName == 'UL') {
					li.removeChild(li.lastChild);
					toggle.textContent = '[+] ';
				} else {
					toggle.textContent = '[-] ';
					drawTree(li, urlOf, onClick, n);
				}
			};
			var a = document.createElement('a');
			a.textContent = n.text;
			a.onclick = function() {
				onClick(n);
			};
			li.appendChild(toggle);
			li.appendChild(a);
			ul.appendChild(li);
		});
		container.appendChild(ul);
	});
}

/* 按 dataKey（或 id）、tableName、fieldName 显示名称 */
function fillFieldNames(root) {
	(root || document).querySelectorAll('.getFieldNameById').forEach(function(el) {
		var key = el.hasAttribute('dataKey') ? el.getAttribute('dataKey') : el.id;
		if (!key || !el.getAttribute('tableName') || el.getAttribute('tableName') == 'null') {
			return;
		}
		var url = 'data/getFieldValueById.do?id=' + encodeURIComponent(key) + '&tableName='
				+ el.getAttribute('tableName') + '&fieldName=' + el.getAttribute('fieldName');
		ajaxGet(url, function(msg) {
			if (el.tagName == 'INPUT') {
				el.value = msg.msg;
			} else {
				el.textContent = msg.msg;
			}
		});
	});
}

document.addEventListener('DOMContentLoaded', function() {
	fillFieldNames();
});

/* 弹出选择窗口：popUrl 加上 inputId、inputName */
document.addEventListener('click', function(e) {
	var el = e.target.closest ? e.target.closest('.popWin[popUrl]') : null;
	if (el) {
		var url = el.getAttribute('popUrl');
		url += (url.indexOf('?') == -1 ? '?' : '&') + 'inputId=' + el.getAttribute('idspan') + '&inputName='
				+ el.getAttribute('namespan');
		window.open(url, 'popWin', 'width=800,height=560,scrollbars=yes,resizable=yes');
		return;
	}
	var link = e.target.closest ? e.target.closest('a.attachFile') : null;
	var span = link ? link.querySelector('[dataKey]') : null;
	if (span) {
		var id = span.id && span.id.length == 32 ? span.id : span.getAttribute('dataKey');
		ajaxGet('data/getById.do?tableName=attach&id=' + id, function(msg) {
			if (msg.object) {
				window.open(msg.object.path);
			}
		});
	}
});

/* 选择器页面：把选中的 id 和名称写回打开它的页面并关闭 */
function pick(inputId, inputName, id, name) {
	var doc = window.opener.document;
	doc.getElementById(inputId).value = id;
	var nameInput = doc.getElementById(inputName);
	nameInput.value = name;
	nameInput.setAttribute('dataKey', id);
	window.close();
}

function clearValue(idInput, nameInput) {
	document.getElementById(idInput).value = '';
	document.getElementById(nameInput).value = '';
}

/* 明细表 */
function addRow(tableId) {
	var table = document.getElementById(tableId);
	var last = table.rows[table.rows.length - 1];
	var row = last.cloneNode(true);
	row.querySelectorAll('input,textarea,select').forEach(function(input) {
		if (input.type == 'checkbox') {
			input.checked = false;
		} else if (input.name == 'id') {
			input.parentNode.removeChild(input);
		} else {
			input.value = '';
		}
	});
	last.parentNode.appendChild(row);
	return row;
}

function checkedRows(tableId, checkName) {
	var rows = [];
	document.querySelectorAll('#' + tableId + ' input[name="' + checkName + '"]:checked').forEach(function(c) {
		rows.push(c.closest('tr'));
	});
	return rows;
}

function copyRow(tableId, checkName) {
	checkedRows(tableId, checkName).forEach(function(tr) {
		var row = addRow(tableId);
		var from = tr.querySelectorAll('input,textarea,select');
		var to = row.querySelectorAll('input,textarea,select');
		for (var i = 0, j = 0; i < from.length && j < to.length; i++) {
			if (from[i].name == 'id') {
				continue;
			}
			if (to[j].type != 'checkbox') {
				to[j].value = from[i].value;
			}
			j++;
		}
	});
}

function deleteRow(tableId, checkName) {
	var table = document.getElementById(tableId);
	checkedRows(tableId, checkName).forEach(function(tr) {
		if (table.querySelectorAll('input[name="' + checkName + '"]').length > 1) {
			tr.parentNode.removeChild(tr);
		}
	});
}

function selectAll(box, tableId, checkName) {
	document.querySelectorAll('#' + tableId + ' input[name="' + checkName + '"]').forEach(function(c) {
		c.checked = box.checked;
	});
}

/* 表单数据：主表一条，明细表每行一条 */
function rowData(container) {
	var data = {};
	container.querySelectorAll('input[name],textarea[name],select[name]').forEach(function(input) {
		if (input.type == 'checkbox' || /_span$/.test(input.name)) {
			return;
		}
		data[input.name] = input.value;
	});
	return data;
}

function getFormDataJson(layoutId) {
	var tables = [];
	document.querySelectorAll('table[id^="mainTable_"]').forEach(function(t) {
		tables.push({id : t.id.substring(10), tableType : 'main', data : [ rowData(t) ]});
	});
	document.querySelectorAll('table[id^="detailTable_"]').forEach(function(t) {
		var data = [];
		for (var i = 0; i < t.rows.length; i++) {
			if (t.rows[i].querySelector('td')) {
				data.push(rowData(t.rows[i]));
			}
		}
		tables.push({id : t.id.substring(12), tableType : 'detail', data : data});
	});
	return JSON.stringify({layoutId : layoutId, tables : tables});
}

/* 附件：从隐藏域中去掉 id */
function deleteAttach(id, colName, link) {
	var div = link.closest('.upload_div');
	var input = document.getElementById(div.id.replace(/_upload_div$/, ''));
	input.value = input.value.split(',').filter(function(v) {
		return v && v != id;
	}).join(',');
	link.parentNode.parentNode.removeChild(link.parentNode);
}

/* 在文本框光标处插入文字 */
function insertText(id, text) {
	var t = document.getElementById(id);
	var at = t.selectionStart || t.value.length;
	t.value = t.value.substring(0, at) + text + t.value.substring(t.selectionEnd || at);
	t.focus();
}

