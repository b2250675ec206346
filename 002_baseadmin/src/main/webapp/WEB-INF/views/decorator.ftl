<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>${title!}</title>
${head!}
</head>
<body>
${body!}
</body>
</html>
