<#ftl output_format="HTML">
<#assign act = act!"img">
<html><head><title>Upload</title></head>
<body>
<form method="post" enctype="multipart/form-data" action="${base!}${baseAdminPath}/api/file/${act}/upload">
<input type="hidden" name="imgpath" value="${imgpath!}">
<input type="hidden" name="size" value="${size!}">
<input type="file" name="file"> <button>Upload</button>
</form>
<#if path??>
<#list path?split(",") as p><p><a href="${base!}${p}" target="_blank">${p}</a><br><img src="${base!}${p}"></p></#list>
<#if act == "cutimg">
<form action="${base!}${baseAdminPath}/api/file/cutimg/cut">
<input type="hidden" name="images" value="${path}">
<p>x <input name="x" size="4"> y <input name="y" size="4"> x2 <input name="x2" size="4"> y2 <input name="y2" size="4"> (on the second image, or the only one)</p>
<p>Sizes <input name="cutsize" value="400,300"> <input name="cutsize" value="200,150"> <input name="cutsize" value="100,75"> <button>Crop</button></p>
</form>
</#if>
</#if>
</body></html>
