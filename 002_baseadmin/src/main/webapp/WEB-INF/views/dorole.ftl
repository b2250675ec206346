<html><head><title>${channelname}</title></head>
<body>
<h1>${channelname}</h1>
<table border="1">
<thead><tr><th></th><th>roleid</th><th>rolename</th><th>urls</th><th>status</th></tr></thead>
<tbody id="rows"></tbody>
</table>
<p><button onclick="page(-20)">&lt;</button> <span id="total"></span> <button onclick="page(20)">&gt;</button></p>
<form id="f">
<p>roleid <input name="roleid"> rolename <input name="rolename"> urls <input name="urls" size="40"></p>
<p><button type="button" onclick="post('add', new FormData(f))">Add</button> <button type="button" onclick="post('edit', new FormData(f))">Edit</button></p>
</form>
<p>Checked: <button onclick="call(fetch(api + 'delete?ids=' + ids()))">Delete</button>
Operation password <input type="password" id="dopwd">
<button onclick="status(1)">Enable</button> <button onclick="status(0)">Disable</button></p>
<p id="res"></p>
<script>
var api = '${base!}${baseAdminPath}/api/role/', offset = 0;
function ids() {
	return [].map.call(document.querySelectorAll('#rows input:checked'), function (c) { return c.value; }).join(',');
}
function post(action, data) {
	call(fetch(api + action, {method: 'POST', body: new URLSearchParams(data)}));
}
function status(s) {
	post('status/' + s, {ids: ids(), dopwd: document.getElementById('dopwd').value});
}
function call(response) {
	response.then(function (r) { return r.json(); }).then(function (j) { document.getElementById('res').textContent = j.code; load(); });
}
function page(step) {
	offset = Math.max(0, offset + step);
	load();
}
function load() {
	fetch(api + 'list?limit=20&offset=' + offset).then(function (r) { return r.json(); }).then(function (j) {
		var rows = document.getElementById('rows');
		rows.innerHTML = '';
		document.getElementById('total').textContent = offset + ' / ' + j.total;
		j.rows.forEach(function (role) {
			var tr = rows.insertRow(), box = document.createElement('input');
			box.type = 'checkbox';
			box.value = role.roleid;
			tr.insertCell().appendChild(box);
			[role.roleid, role.rolename, role.urls, role.status].forEach(function (v) { tr.insertCell().textContent = v; });
		});
	});
}
load();
</script>
</body></html>
