-- Stand-in backend, attendance area: holidays, class schedules, fee details, the students' questions (Ask).
-- Marks go to the core attendance table (read by getStudentAttendanceStatus for the student's pie).
ALTER TABLE attendance ADD COLUMN admission_no VARCHAR;
CREATE TABLE holiday (id INT AUTO_INCREMENT PRIMARY KEY, holiday_date VARCHAR, title VARCHAR);
CREATE TABLE schedule (id INT AUTO_INCREMENT PRIMARY KEY, std VARCHAR, sec VARCHAR, medium VARCHAR,
  "month" VARCHAR, link VARCHAR);
CREATE TABLE fee_detail (fee_id INT AUTO_INCREMENT PRIMARY KEY, AdmissionID VARCHAR, "desc" VARCHAR,
  file_path VARCHAR, Sync_Date VARCHAR);
CREATE TABLE student_ask (id INT AUTO_INCREMENT PRIMARY KEY, student_id VARCHAR, question VARCHAR, ask_date VARCHAR);
