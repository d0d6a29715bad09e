-- MariaDB schema: table and column names match the models (SqlUtils.getTableName)

create table if not exists t_user (
	id varchar(32) not null primary key,
	username varchar(255),
	password varchar(255),
	isDelete int not null default 0,
	isClose int not null default 0,
	objId varchar(32)
) engine=InnoDB default charset=utf8mb4;

create table if not exists menu (
	id varchar(32) not null primary key,
	objname varchar(255),
	pid varchar(32),
	url varchar(255),
	cls varchar(255),
	isExpand int not null default 0,
	position int not null default 0,
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists category (
	id varchar(32) not null primary key,
	objname varchar(255),
	pid varchar(32),
	position int not null default 0,
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists comments (
	id varchar(32) not null primary key,
	content text,
	pid varchar(32),
	objId varchar(255),
	type varchar(255),
	creator varchar(255),
	creatorName varchar(255),
	toUserId varchar(255),
	toUserName varchar(255),
	createtime varchar(255),
	createtimestamp bigint not null default 0,
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists attach (
	id varchar(32) not null primary key,
	objname varchar(255),
	path varchar(1000),
	createtime varchar(255),
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists org (
	id varchar(32) not null primary key,
	objname varchar(255),
	pid varchar(32),
	idpath varchar(2000),
	namepath varchar(2000),
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists station (
	id varchar(32) not null primary key,
	objname varchar(255),
	orgId varchar(32),
	pid varchar(32),
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists humres (
	id varchar(32) not null primary key,
	objname varchar(255),
	orgId varchar(32),
	stationId varchar(32),
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists role (
	id varchar(32) not null primary key,
	objname varchar(255),
	typeId varchar(32),
	position int not null default 0,
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists selectitem (
	id varchar(32) not null primary key,
	objname varchar(255),
	objdesc varchar(255),
	idName varchar(255),
	typeId varchar(32),
	pid varchar(32),
	position int not null default 0,
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists setItem (
	id varchar(32) not null primary key,
	objname varchar(255),
	idName varchar(255),
	objvalue text,
	typeId varchar(32),
	position int not null default 0,
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists formInfo (
	id varchar(32) not null primary key,
	objname varchar(255),
	tabName varchar(255),
	typeId varchar(32),
	isEntityForm int not null default 0,
	position int not null default 0,
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists fieldInfo (
	id varchar(32) not null primary key,
	objname varchar(255),
	formId varchar(32),
	colName varchar(255),
	fieldType varchar(255),
	len int not null default 0,
	typeId varchar(32),
	regex varchar(255),
	attrValue varchar(255),
	position int not null default 0,
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists formRelation (
	id varchar(32) not null primary key,
	virtualityFormId varchar(32),
	entityFormId varchar(32),
	isMainForm int not null default 0,
	position int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists formLayout (
	id varchar(32) not null primary key,
	objname varchar(255),
	formId varchar(32),
	formLayoutType varchar(255),
	typeId varchar(32),
	pipeId varchar(32),
	nodeId varchar(32),
	layoutInfo longtext,
	layoutFormat longtext,
	isDefault int not null default 0,
	position int not null default 0,
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists formLayoutField (
	id varchar(32) not null primary key,
	formLayoutId varchar(32),
	fieldId varchar(32),
	formId varchar(32),
	formLayoutFieldType varchar(255),
	style text,
	script text,
	defaultValue text,
	formula text
) engine=InnoDB default charset=utf8mb4;

create table if not exists formData (
	id varchar(32) not null primary key,
	formLayoutId varchar(32),
	createTime varchar(255),
	removeTime varchar(255),
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists reportTable (
	id varchar(32) not null primary key,
	objname varchar(255),
	tabName varchar(255),
	typeId varchar(32),
	formId varchar(32),
	isFromFormInfo int not null default 0,
	position int not null default 0,
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists reportColumn (
	id varchar(32) not null primary key,
	objname varchar(255),
	position int not null default 0,
	isShow int not null default 0,
	colName varchar(255),
	reportTableId varchar(32),
	isSort int not null default 0,
	isCount int not null default 0,
	url varchar(1000),
	alarmCondition text,
	widthPercent int not null default 0,
	refTable varchar(255),
	refTableCol varchar(255),
	filterCondition text,
	isSearch int not null default 0,
	isFrozen int not null default 0,
	searchPosition int not null default 0,
	searchFieldType varchar(255),
	searchBrowserValue varchar(255)
) engine=InnoDB default charset=utf8mb4;

create table if not exists refobj (
	id varchar(32) not null primary key,
	objname varchar(255),
	idName varchar(255),
	tabName varchar(255),
	idField varchar(255),
	showField varchar(255),
	refUrl varchar(1000),
	reportTableId varchar(32),
	multiSelect int not null default 0,
	typeId varchar(32),
	position int not null default 0,
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists pipeInfo (
	id varchar(32) not null primary key,
	objname varchar(255),
	formId varchar(32),
	typeId varchar(32),
	position int not null default 0,
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists nodeInfo (
	id varchar(32) not null primary key,
	objname varchar(255),
	pipeId varchar(32),
	nodeType int not null default 0,
	position int not null default 0,
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists export (
	id varchar(32) not null primary key,
	objname varchar(255),
	pipeId varchar(32),
	fromNodeId varchar(32),
	toNodeId varchar(32),
	createtime varchar(255),
	position int not null default 0,
	isDelete int not null default 0
) engine=InnoDB default charset=utf8mb4;

create table if not exists workflow (
	id varchar(32) not null primary key,
	pipeId varchar(32)
) engine=InnoDB default charset=utf8mb4;

-- seed data: the system menu
insert ignore into menu (id, objname, pid, url, isExpand, position, isDelete) values
	('a0000000000000000000000000000000', '系统菜单', null, null, 1, 0, 0);

insert ignore into menu (id, objname, pid, url, isExpand, position, isDelete) values
	('a0000000000000000000000000000001', '菜单管理', 'a0000000000000000000000000000000', 'menu/tree.do', 0, 1, 0),
	('a0000000000000000000000000000002', '分类管理', 'a0000000000000000000000000000000', 'category/tree.do', 0, 2, 0),
	('a0000000000000000000000000000003', '组织机构', 'a0000000000000000000000000000000', 'org/tree.do', 0, 3, 0),
	('a0000000000000000000000000000004', '角色管理', 'a0000000000000000000000000000000', 'list.do', 0, 4, 0),
	('a0000000000000000000000000000005', '表单布局', 'a0000000000000000000000000000000', 'formLayout/list.do', 0, 5, 0),
	('a0000000000000000000000000000006', '表单关系', 'a0000000000000000000000000000000', 'formRelation/list.do', 0, 6, 0),
	('a0000000000000000000000000000007', '报表管理', 'a0000000000000000000000000000000', 'reportTable/list.do', 0, 7, 0),
	('a0000000000000000000000000000008', '选择项管理', 'a0000000000000000000000000000000', 'refobj/list.do', 0, 8, 0);
