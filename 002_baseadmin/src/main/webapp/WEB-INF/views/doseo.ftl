<#ftl output_format="HTML">
<html><head><title>${channelname}</title></head>
<body>
<h1>${channelname} ${site}</h1>
<table border="1">
<tr><th></th><th>url</th><th>title</th><th>keywords</th><th>description</th></tr>
<#list list as seo>
<tr><td><input type="checkbox" value="${seo.id?c}"></td><td>${seo.url}</td><td>${seo.title!}</td><td>${seo.keywords!}</td><td>${seo.description!}</td></tr>
</#list>
</table>
<p><button onclick="del()">Delete checked</button></p>
<form id="f">
url <input name="url"> title <input name="title"> keywords <input name="keywords"> description <input name="description">
<button type="button" onclick="call(fetch(api + 'add', {method: 'POST', body: new URLSearchParams(new FormData(f))}))">Add</button>
</form>
<p id="res"></p>
<script>
var api = '${base!}${baseAdminPath}/api/seo${site}/';
function del() {
	var ids = [].map.call(document.querySelectorAll('table input:checked'), function (c) { return c.value; });
	call(fetch(api + 'delete?ids=' + ids.join(',')));
}
function call(response) {
	response.then(function (r) { return r.json(); }).then(function (j) {
		if (j.code == 'success') location.reload(); else document.getElementById('res').textContent = j.code;
	});
}
</script>
</body></html>
