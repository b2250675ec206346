<#assign act = act!"adminpwd" name = name!"Password">
<html><head><title>${name}</title></head>
<body>
<h1>${name}</h1>
<#list (err!{})?keys as k><p class="err">${k}</p></#list>
<#list (msg!{})?keys as k><p class="msg">${k}</p></#list>
<form method="post" action="${base!}${baseAdminPath}/${act}">
<p>New <input type="password" name="pwd"></p>
<p>Again <input type="password" name="pwd2"></p>
<p><button>Save</button></p>
</form>
</body></html>
