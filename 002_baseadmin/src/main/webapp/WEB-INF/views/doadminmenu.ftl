<html><head><title>Menu</title></head>
<body>
<#assign a = (base!'') + baseAdminPath>
<ul>
<li><a href="${a}/role" target="main">Roles</a></li>
<li><a href="${a}/seo" target="main">SEO</a></li>
<li><a href="${a}/seo_m" target="main">SEO (mobile site _m)</a></li>
<li><a href="${a}/api/file/img/upload?imgpath=/img/goods&size=800,600-400,300-100,75" target="main">Image upload</a></li>
<li><a href="${a}/api/file/cutimg/upload?imgpath=/img/goods&size=800,600-400,300-100,75" target="main">Image upload and crop</a></li>
<li><a href="${a}/adminpwd" target="main">Password</a></li>
<li><a href="${a}/admindopwd" target="main">Operation password</a></li>
</ul>
</body></html>
