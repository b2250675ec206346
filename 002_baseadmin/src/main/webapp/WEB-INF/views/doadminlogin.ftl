<html><head><title>Sign in</title></head>
<body>
<h1>Sign in</h1>
<#if RequestParameters.error??><p class="err">Wrong user name or password</p></#if>
<form method="post" action="${base!}${baseAdminPath}/dologin">
<p>User <input name="username"></p>
<p>Password <input type="password" name="password"></p>
<p><button>Sign in</button></p>
</form>
</body></html>
